/*
 * Sends one log payload to a URL as a multipart POST and returns the parsed JSON reply. upload
 * takes either text content or a file, gzips the bytes, and adds them as the file part next to
 * logType and isGzip text fields; text wins when both are given. It then builds the multipart form
 * itself, fills in the boundary, Content-Type and total length, writes the body to the connection
 * and reads the response. The public fields hold the latest call's inputs and built entity, and
 * each call overwrites them.
 */
package app.log;

import android.util.Log;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.AbstractMultipartForm;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpBrowserCompatibleMultipart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.HttpRFC6532Multipart;
import org.apache.http.entity.mime.HttpStrictMultipart;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.MultipartFormEntity;
import app.http.content.ByteArrayBody;

import com.valrotec.michat_authorization.data_statistics.HttpsHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class LogUploader {

    /**
     * Entity built by the latest upload call; its multipart form is what gets streamed to the
     * connection.
     */
    public MultipartFormEntity body;

    /**
     * Text content of the latest upload; when non-null it is sent instead of the file.
     */
    public String data;

    /**
     * Read and sent only when data is null.
     */
    public File file;

    /**
     * Sent as the logType text field.
     */
    public int logType;

    /**
     * Reads the whole file into memory, copying 1 KB chunks into a buffer pre-sized to the file
     * length. An IOException is printed and rethrown; the input stream is still closed in the
     * finally block, and a failure while closing it is only printed.
     */
    public static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream((int) file.length());
        // Read the file in using a BufferedInputStream.
        BufferedInputStream in = null;
        try {
            // Read it in 1K at a time.
            in = new BufferedInputStream(new FileInputStream(file));
            byte[] writeBuffer = new byte[1024];
            int current;
            while(-1 != (current = in.read(writeBuffer, 0, writeBuffer.length))){
                outputStream.write(writeBuffer, 0, current);
            }
            // Turn the outputstream into a byte array to be used later.
            return outputStream.toByteArray();
        } catch(IOException ex){
            ex.printStackTrace();
            throw ex;
        } finally{
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream.close();
        }
    }

    /**
     * Returns the response body parsed as JSON when the status is 200, and null for any other
     * status. Connect and read timeouts are both 30 seconds. Headers from properties are added
     * after Content-Type is set; a null map adds none.
     */
    public final JSONObject upload(String u, int type, String content, File file, Map<String, String> properties) throws Exception {
        Log.e("authSdk", "log url = " + u + " data = " + content + " file:" + file);
        data = content;
        this.file = file;
        this.logType = type;
        URL url = new URL(u);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setConnectTimeout(30*1000);
        conn.setReadTimeout(30*1000);

        MultipartEntityBuilder multipartBuilder = new MultipartEntityBuilder();
        // Because the mode is fixed here, the branch further down always picks the
        // browser-compatible form.
        multipartBuilder.mode = HttpMultipartMode.BROWSER_COMPATIBLE;

        multipartBuilder.addTextBody("logType", String.valueOf(this.logType));
        if(data != null) {
            // Text is encoded as UTF-8 before compression.
            byte[] fileContent = data.getBytes("utf-8");
            fileContent = LogUtils.gzip(fileContent);
            multipartBuilder.addPart("file", new ByteArrayBody(fileContent, ContentType.APPLICATION_OCTET_STREAM, null));
            multipartBuilder.addTextBody("isGzip", "1");
        }else{
            byte[] fileContent;
            try {
                // A read failure is printed and rethrown before connect is called, so no request
                // is sent.
                fileContent = readFile(this.file);
            } catch (Throwable t) {
                t.printStackTrace();
                throw t;
            }
            fileContent = LogUtils.gzip(fileContent);
            multipartBuilder.addPart("file", new ByteArrayBody(fileContent, ContentType.APPLICATION_OCTET_STREAM, null));
            multipartBuilder.addTextBody("isGzip", "1");
        }

        // Assemble the multipart form, generating a boundary when none is set
        String subType = multipartBuilder.subType;
        if (subType == null) {
            subType = "form-data";
        }
        Charset charset = multipartBuilder.charset;
        String boundary = multipartBuilder.boundary;
        if (boundary == null) {
            StringBuilder boundaryBuilder = new StringBuilder();
            Random random = new Random();
            // Boundary length is random between 30 and 40: nextInt(11) yields 0 to 10, so a draw
            // of 7 gives 37 characters taken from MULTIPART_CHARS.
            int count = random.nextInt(11) + 30;
            for (int i = 0; i < count; i++) {
                char[] chars = MultipartEntityBuilder.MULTIPART_CHARS;
                boundaryBuilder.append(chars[random.nextInt(chars.length)]);
            }
            boundary = boundaryBuilder.toString();
        }
        List parts;
        if (multipartBuilder.bodyParts != null) {
            // The form gets its own copy of the builder's part list.
            parts = new ArrayList<>(multipartBuilder.bodyParts);
        } else {
            parts = Collections.emptyList();
        }
        HttpMultipartMode mode = multipartBuilder.mode;
        // A null mode falls back to STRICT.
        AbstractMultipartForm form;
        if (mode == HttpMultipartMode.BROWSER_COMPATIBLE) {
            form = new HttpBrowserCompatibleMultipart(subType, charset, boundary, parts);
        } else if (mode == HttpMultipartMode.RFC6532) {
            form = new HttpRFC6532Multipart(subType, charset, boundary, parts);
        } else {
            form = new HttpStrictMultipart(subType, charset, boundary, parts);
        }
        StringBuilder contentTypeBuilder = new StringBuilder();
        contentTypeBuilder.append("multipart/form-data; boundary=");
        contentTypeBuilder.append(boundary);
        // The charset parameter is appended only when the builder has one, giving for example
        // boundary=abc; charset=UTF-8.
        if (charset != null) {
            contentTypeBuilder.append("; charset=");
            contentTypeBuilder.append(charset.name());
        }
        String contentType = contentTypeBuilder.toString();

        // Total length is -1 when any part's length is unknown
        long totalLength = 0L;
        for (FormBodyPart part : form.getBodyParts()) {
            long partLength = part.body.getContentLength();
            if (partLength < 0L) {
                totalLength = -1L;
                break;
            }
            totalLength += partLength;
        }
        if (totalLength >= 0L) {
            ByteArrayOutputStream headerStream = new ByteArrayOutputStream();
            try {
                // Writing the form with the content flag false produces the boundaries and part
                // headers without the bodies; adding that size to the summed body lengths gives
                // the full length, e.g. bodies of 120 and 1 bytes plus 300 header bytes give 421.
                form.doWriteTo(headerStream, false);
                totalLength += headerStream.toByteArray().length;
            } catch (IOException e) {
                // A failure here leaves the length unknown (-1) instead of aborting the upload.
                totalLength = -1L;
            }
        }
        this.body = new MultipartFormEntity(form, contentType, totalLength);
        conn.setRequestProperty("Content-Type", this.body.contentType.getValue());

        if(properties != null){
            for(String key : properties.keySet()){
                conn.addRequestProperty(key, properties.get(key));
            }
        }

        // HTTPS connections get the socket factory and hostname verifier from HttpsHelper; the
        // instance is created first when missing, before its static fields are read.
        if (conn instanceof HttpsURLConnection) {
            HttpsURLConnection s = (HttpsURLConnection) conn;
            if (HttpsHelper.instance == null)
                HttpsHelper.instance = new HttpsHelper();
            s.setSSLSocketFactory(HttpsHelper.socketFactory);
            s.setHostnameVerifier(HttpsHelper.hostnameVerifier);
        }

        conn.connect();
        try {
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            try {
                // An OutOfMemoryError while streaming is logged and rethrown, so a truncated body is
                // never sent.
                this.body.multipart.doWriteTo(out, true);
            }catch(OutOfMemoryError e){
                e.printStackTrace();
                throw e;
            }
            // Closing the stream finishes the request body before getResponseCode waits for the
            // reply.
            out.flush();
            out.close();
            JSONObject result = null;
            int code = conn.getResponseCode();
            Log.e("authSdk", "log url = " + u + " responseCode = " + code);
            if(code == 200) {
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len;
                // Reads the reply in 1 KB chunks until end of stream; it is then decoded with the
                // platform default charset.
                while((len = in.read(buf, 0, buf.length)) > 0){
                    b.write(buf, 0, len);
                }
                in.close();
                b.close();
                buf = b.toByteArray();
                Log.e("authSdk", "log response = " + new String(buf));
                String resultString = new String(buf);
                result = new JSONObject(resultString);
            }
            return result;
        } finally {
            // The connection is released whether the upload returns a result, returns null or
            // throws.
            conn.disconnect();
        }
    }
}
