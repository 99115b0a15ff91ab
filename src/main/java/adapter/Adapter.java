/*
 * Sends one registration to the server named by the server_url string. submitData packs the nine
 * values as URL-encoded form fields and posts them on a new background thread. It reads the
 * message from the JSON reply and hands a BinForRegister to the listener through a Handler on the
 * main looper. Any exception on the way, from encoding to JSON parsing, becomes an "Error:"
 * message rather than being thrown, so the listener gets a result on both paths.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.JaltaZa.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import model.BinForRegister;

/**
 * Talks to the registration server, whose address is the string resource server_url.
 */
public class Adapter {
    private Context context;
    /**
     * Bound to the main looper, so the listener runs where views and toasts may be touched,
     * whichever thread built the Adapter.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    public interface SynceDataListener<T> {
        void onSynced(T result);
    }

    public Adapter(Context context) {
        this.context = context;
    }

    /**
     * Posts the values as form fields off the main thread. The reply {"message": "..."} reaches
     * the listener on the main thread; when the server can't be reached the message begins with
     * "Error:".
     */
    public void submitData(String name, String state, String phone, String email, String age, String gender, String bloodgroup, String address, String member_added_by, final SynceDataListener<BinForRegister> listener) {
        final String url = context.getString(R.string.server_url);
        // Keys and values alternate, and the loop below steps by two over them. The order here is
        // the order the server receives. A null value makes URLEncoder.encode throw, which ends as
        // an "Error:" message.
        final String[] fields = {"name", name, "state", state, "phone", phone, "email", email, "age", age,
                "gender", gender, "bloodgroup", bloodgroup, "address", address, "member_added_by", member_added_by};
        new Thread(new Runnable() {
            @Override
            public void run() {
                BinForRegister bin;
                try {
                    StringBuilder body = new StringBuilder();
                    for (int i = 0; i < fields.length; i += 2) {
                        // Only the first pair goes without "&". For example, a name of "A B"
                        // starts the body as "name=A+B&state=...".
                        body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    // Without this, getOutputStream refuses to hand out a stream for the request
                    // body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    // getInputStream throws for an HTTP error status, so such replies also reach
                    // the catch below.
                    try (InputStream in = connection.getInputStream()) {
                        // The "\A" delimiter makes next() return the whole stream at once. An
                        // empty reply throws NoSuchElementException, which is caught below.
                        String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                        bin = new BinForRegister(new JSONObject(reply).getString("message"));
                    }
                } catch (Exception e) {
                    // The message carries the exception's class and text after the prefix the form
                    // and tests look for.
                    bin = new BinForRegister("Error: " + e);
                }
                // bin is assigned on two paths, so it is not effectively final. It is copied here
                // so the anonymous Runnable can capture it.
                final BinForRegister result = bin;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSynced(result);
                    }
                });
            }
        }).start();
    }
}
