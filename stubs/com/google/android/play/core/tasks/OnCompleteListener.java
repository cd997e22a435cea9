// Stand-in for Play Core tasks (see ReviewManager).
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
