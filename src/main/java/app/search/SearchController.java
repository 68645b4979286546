/*
 * Runs at most one device search at a time behind a singleton SearchEngine. getInstance builds
 * that object with ProxyFactory, passing the controller as its CallInterceptor. intercept posts
 * each call as a PendingCall to a main-looper Handler, and handleMessage runs it there. start
 * stops any active request before starting the new one, and the wrapper listener clears
 * activeSearch when that same request reports it stopped or canceled.
 */
package app.search;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.listener.SearchListener;
import app.proxy.CallInterceptor;
import app.proxy.PendingCall;
import app.proxy.ProxyFactory;
import app.support.SearchSupport;

import java.lang.reflect.Method;

public class SearchController implements SearchEngine, CallInterceptor, Handler.Callback {

    public Handler handler = new Handler(Looper.getMainLooper(), this);

    public SearchRequest activeSearch;
    /**
     * Holds the object built by ProxyFactory, not the bare controller.
     */
    public static SearchEngine instance;

    public static SearchEngine getInstance() {
        if (instance == null) {
            synchronized (SearchController.class) {
                // Checked again inside the lock so two threads cannot both create a controller.
                if (instance == null) {
                    SearchController controller = new SearchController();
                    instance = (SearchEngine) ProxyFactory.create(
                            controller,
                            SearchEngine.class,
                            controller
                    );
                }
            }
        }
        return instance;
    }

    @Override
    public void stop() {
        if (activeSearch != null) {
            activeSearch.stop();
            activeSearch = null;
        }
    }

    @Override
    public void start(SearchRequest request, SearchListener callback) {
        SearchCallbackWrapper wrapper = new SearchCallbackWrapper(callback);
        wrapper.request = request;
        request.setListener(wrapper);
        // When searching is unsupported, the request is stopped at once and never becomes active.
        if (!SearchSupport.isSearchSupported()) {
            request.stop();
        } else {
            // Stopping first keeps only one request active: the old one is stopped and its slot
            // cleared before the new one takes it.
            stop();
            if (activeSearch == null) {
                activeSearch = request;
                request.start();
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs the call captured by intercept, now on the main thread.
        PendingCall.execute(msg.obj);
        return true;
    }

    // runs every proxied call on the main thread
    @Override
    public boolean intercept(Object o, Method method, Object[] objects) {
        handler.obtainMessage(0, new PendingCall(o, method, objects)).sendToTarget();
        return true;
    }

    public class SearchCallbackWrapper implements SearchListener {

        public SearchListener delegate;

        private SearchRequest request;

        public SearchCallbackWrapper(SearchListener callback) {
            delegate = callback;
        }

        @Override
        public void onDeviceFound(ScanResult result) {
            delegate.onDeviceFound(result);
        }

        @Override
        public void onSearchStopped() {
            delegate.onSearchStopped();
            // Identity check so a late stop from an earlier request does not clear a newer active
            // one.
            if (activeSearch == request) {
                activeSearch = null;
            }
        }

        @Override
        public void onSearchCanceled() {
            delegate.onSearchCanceled();
            if (activeSearch == request) {
                activeSearch = null;
            }
        }

        @Override
        public void onSearchStarted() {
            delegate.onSearchStarted();
        }
    }
}
