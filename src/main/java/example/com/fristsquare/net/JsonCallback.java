/*
 * Parses each response body with one shared Gson into the type given as the subclass's type
 * argument, and turns a LazyResponse failure into an exception. The optional dialog is shown in
 * onStart and dismissed in onFinish, around the request.
 */
package example.com.fristsquare.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import example.com.fristsquare.utils.ToastUtil;

/**
 * Turns the server's JSON into the type that the subclass names, e.g.
 * new JsonCallback&lt;LazyResponse&lt;LogInBean&gt;&gt;() {...}. A LazyResponse whose status is not 1
 * is a failure: its info is toasted and onError runs. The (Context, boolean) form shows a progress
 * dialog while the request runs.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * Shared by all callbacks; the Void adapter skips any value, so a LazyResponse<Void> parses
     * whatever data is sent and reads it as null.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Void.class, new TypeAdapter<Void>() {
                @Override
                public void write(JsonWriter out, Void value) throws IOException {
                    out.nullValue();
                }

                @Override
                public Void read(JsonReader in) throws IOException {
                    in.skipValue();
                    return null;
                }
            })
            .create();

    private ProgressDialog dialog;

    public JsonCallback() {
    }

    public JsonCallback(Context context, boolean showDialog) {
        // A ProgressDialog needs an Activity's window, so other contexts get no dialog and the
        // request runs without one.
        if (showDialog && context instanceof Activity) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // Reads T from the generic superclass, so the runtime class must extend JsonCallback
        // directly with a concrete argument, as an anonymous subclass does; otherwise the cast
        // fails.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T body = GSON.fromJson(response.body().charStream(), type);
        // Bodies that are not a LazyResponse pass unchecked; a null info gives the exception a
        // null message, and then onError shows no toast.
        if (body instanceof LazyResponse && ((LazyResponse) body).getStatus() != 1) {
            throw new IllegalStateException(((LazyResponse) body).getInfo());
        }
        return body;
    }

    @Override
    public void onError(Response<T> response) {
        Throwable e = response.getException();
        // Only an IllegalStateException with a message is toasted, as thrown above; a subclass
        // overriding onError keeps the toast only by calling super.
        if (showsErrors() && e instanceof IllegalStateException && e.getMessage() != null) {
            ToastUtil.showToast(e.getMessage());
        }
    }

    /**
     * Whether a failure's info is toasted.
     */
    protected boolean showsErrors() {
        // Subclasses return false to keep failures silent.
        return true;
    }

    @Override
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
