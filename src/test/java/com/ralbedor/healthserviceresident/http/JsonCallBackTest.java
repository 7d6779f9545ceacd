/*
 * Sends requests through OkHttpUtils to the test backend started before each test and checks which
 * JsonCallBack method they reach. The callback stores whatever arrives, a parsed response or an
 * exception, in one shared AtomicReference, and each test waits through TestBackend.waitFor until
 * it is set before asserting. One test posts an envelope to the start-image endpoint and expects
 * an OK response; the other asks for an unknown path and expects onError.
 */
package com.ralbedor.healthserviceresident.http;

import com.hacker.okhttputil.OkHttpUtils;
import com.hacker.okhttputil.request.RequestCall;
import com.ralbedor.healthserviceresident.TestBackend;
import com.ralbedor.healthserviceresident.comm.Contants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JsonCallBackTest {

    /**
     * Null until a callback runs; JUnit makes a new instance for each test, so no result carries
     * over between tests.
     */
    private final AtomicReference<Object> result = new AtomicReference<>();

    private final JsonCallBack<ResponseEntity<String>> callBack = new JsonCallBack<ResponseEntity<String>>() {
        @Override
        public void onError(Call call, Exception e, RequestCall requestCall) {
            result.set(e);
        }

        @Override
        public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
            result.set(response);
        }
    };

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void envelopeFromTheBackendIsParsed() throws Exception {
        RequestEntity<String> requestEntity = new RequestEntity<>();
        requestEntity.setReqData("{}");
        OkHttpUtils.postString().url(Contants.APIURL.GET_APP_STARTIMG.getUrl())
                .headers(requestEntity.getHeader()).content(requestEntity.getBody()).build().execute(callBack);
        TestBackend.waitFor(() -> result.get() != null);
        ResponseEntity<?> response = (ResponseEntity<?>) result.get();
        assertTrue(response.isOK());
        assertTrue(((String) response.getRstData()).endsWith("/page/start.png"));
    }

    @Test
    public void failedCallReachesOnError() throws Exception {
        OkHttpUtils.get().url(Contants.getBaseUrl() + "/api/NO_SUCH_ENDPOINT")
                .headers(new RequestEntity<String>().getHeader()).build().execute(callBack);
        TestBackend.waitFor(() -> result.get() != null);
        // Only the type is checked, so any failure that reaches onError passes.
        assertTrue(result.get() instanceof Exception);
    }
}
