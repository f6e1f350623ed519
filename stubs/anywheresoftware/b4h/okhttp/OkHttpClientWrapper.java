// Stand-in for the B4A HTTP client library (written from the app's calls and what the app's
// httputils2service needs): hands on to okhttp3. Requests run on okhttp's threads; the outcome is
// raised on the caller's BA as <eventName>_responsesuccess(response, taskId) or
// <eventName>_responseerror(response, reason, statusCode, taskId).
package anywheresoftware.b4h.okhttp;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpClientWrapper {
    private OkHttpClient client;
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName;
        client = new OkHttpClient();
    }

    public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
        client.newCall(request.getObject().build()).enqueue(new Callback() {
            public void onFailure(Call call, IOException e) {
                raise(ba, "_responseerror", new OkHttpResponse(new byte[0]), String.valueOf(e.getMessage()), -1, taskId);
            }

            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                byte[] bytes;
                try {
                    bytes = body.bytes();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                OkHttpResponse r = new OkHttpResponse(bytes);
                if (response.isSuccessful()) {
                    raise(ba, "_responsesuccess", r, taskId);
                } else {
                    MediaType type = body.contentType();
                    Charset cs = type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
                    raise(ba, "_responseerror", r, new String(bytes, cs), response.code(), taskId);
                }
            }
        });
    }

    private void raise(BA ba, String event, Object... params) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
    }

    public static class OkHttpRequest extends AbsObjectWrapper<Request.Builder> {
        public void InitializeGet(String url) {
            setObject(new Request.Builder().url(url));
        }

        /** A POST of data; its Content-Type is only what SetContentType/SetHeader give. */
        public void InitializePost2(String url, byte[] data) {
            setObject(new Request.Builder().url(url).post(RequestBody.create(data, null)));
        }

        public void SetHeader(String name, String value) {
            getObject().header(name, value);
        }

        public void SetContentType(String type) {
            SetHeader("Content-Type", type);
        }
    }

    /** A finished response; its body is held in memory. */
    public static class OkHttpResponse {
        private final byte[] body;

        OkHttpResponse(byte[] body) {
            this.body = body;
        }

        public long getContentLength() {
            return body.length;
        }

        /** The body is already read and its connection closed, so nothing is left to release. */
        public void Release() {
        }

        /**
         * Writes the body to out on a background thread, then raises
         * <eventName>_streamfinish(success, taskId) on ba.
         */
        public void GetAsynchronously(final BA ba, final String eventName, final OutputStream out,
                final boolean closeOut, final int taskId) {
            final byte[] data = body;
            new Thread(new Runnable() {
                public void run() {
                    boolean success = true;
                    try {
                        out.write(data);
                        if (closeOut)
                            out.close();
                    } catch (IOException e) {
                        BA.LogInfo("GetAsynchronously: " + e);
                        ba.setLastException(e);
                        success = false;
                    }
                    ba.raiseEventFromDifferentThread(OkHttpResponse.this, null, 0, eventName + "_streamfinish", false,
                            new Object[]{success, taskId});
                }
            }).start();
        }
    }
}
