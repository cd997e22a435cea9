/*
 * Static helpers for the log upload code: a random id, argument checks and gzip compression.
 */
package app.log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.zip.GZIPOutputStream;

public class LogUtils {

    /**
     * Builds four random characters, each a digit or a letter of either case with even odds, then
     * appends the current time in milliseconds, e.g. "aZ3k" followed by the millisecond count.
     */
    public static String randomId() {
        StringBuilder sb = new StringBuilder();
        String code = "";
        Random random = new Random();
        for(int i = 0; i < 4; i++){
            boolean alpha = random.nextBoolean();
            if(alpha){
                code += (char) ((random.nextBoolean() ? 'A' : 'a') + random.nextInt(26));
            }else{
                code += String.valueOf(random.nextInt(10));
            }
        }
        return sb.append(code).append(System.currentTimeMillis()).toString();
    }

    /**
     * Returns the argument unchanged so the check can be inlined; null throws
     * IllegalArgumentException naming the parameter.
     */
    public static <T> T requireNonNull(T obj, String paramName) {
        if (obj == null) {
            throw new IllegalArgumentException(paramName + " may not be null");
        }
        return obj;
    }

    public static int requireNonNegative(int value, String paramName) {
        if(value < 0){
            throw new IllegalArgumentException(paramName + " may not be negative");
        }
        return value;
    }

    /**
     * Compresses the whole array as one gzip stream; closing it writes the trailer, so the bytes
     * are taken only after close. An IOException becomes a RuntimeException.
     */
    public static final byte[] gzip(byte[] bytes) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            GZIPOutputStream gzipParamOS = new GZIPOutputStream(baos);
            gzipParamOS.write(bytes);
            gzipParamOS.close();
        } catch (IOException e) {
            throw new RuntimeException("Failed to GZip compress data", e);
        }
        return baos.toByteArray();
    }
}
