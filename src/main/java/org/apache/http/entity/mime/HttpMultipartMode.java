package org.apache.http.entity.mime;

/**
 * Which part headers a form writes; LogUploader picks the form by it.
 */
public enum HttpMultipartMode {
    STRICT,
    BROWSER_COMPATIBLE,
    RFC6532
}
