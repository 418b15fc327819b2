package example.com.fristsquare;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lzy.okgo.OkGo;

import example.com.fristsquare.utils.UserInfoCahe;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MyApplication extends Application {

    public static Context applicationContext;

    /**
     * The one setting of the app: the server that every request goes to, pictures included,
     * whatever host the code names; path and query are kept. Read once, from the system property "backend.url".
     */
    public static final String BACKEND_PROPERTY = "backend.url";

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = this;
        final HttpUrl backend = HttpUrl.get(System.getProperty(BACKEND_PROPERTY, "http://127.0.0.1:8080/"));
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        HttpUrl url = request.url().newBuilder()
                                .scheme(backend.scheme()).host(backend.host()).port(backend.port()).build();
                        return chain.proceed(request.newBuilder().url(url).build());
                    }
                })
                .build();
        OkGo.getInstance().init(this).setOkHttpClient(client);
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        // The chat's user cache: the screens that open a chat put the other side in it, signed in or not.
        UserInfoCahe.init();
    }
}
