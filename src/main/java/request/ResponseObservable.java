/*
 * Turns an HTTP request into a one-shot RxJava stream, or, in the other mode, subscribes to
 * whatever a mapper builds at subscribe time. For a request, each subscription runs a fresh copy
 * of the stored call on the subscribing thread, records bandwidth for network responses, and
 * signals either the parsed data or an AuthError. Every signal after onSubscribe waits on a check
 * that the copy has not been cancelled.
 */
package request;

import android.net.TrafficStats;

import app.network2.BandwidthEstimator;
import app.network2.HttpClient2;
import app.network2.HttpResponse;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Callable;

import errors.AuthError;

import metrics.NetworkMetrics;

import okhttp3.Response;
import okhttp3.internal.connection.RealCall;

/**
 * state 0 runs a JsonRequest's call synchronously on subscribe; state 1 maps source through the
 * mapper function and subscribes to the result.
 */
public final class ResponseObservable extends Observable<Object> {
    /**
     * Chooses the subscribeActual branch: the request constructor sets 0 and the mapper
     * constructor sets 1.
     */
    public final int state;
    public final Object source;
    /**
     * Holds the request's call, which must be a RealCall for the cast in subscribeActual, or else
     * the mapper Function.
     */
    public final Object payload;

    public ResponseObservable(JsonRequest request) {
        this.state = 0;
        this.source = request;
        this.payload = request.call;
    }

    public ResponseObservable(Object source, Function<Object, ?> payload) {
        super();
        this.state = 1;
        this.source = source;
        this.payload = payload;
    }

    @Override
    public final void subscribeActual(Observer<? super Object> observer) {
        switch (state) {
            case 0:
                HttpClient2 jsonRequest = (JsonRequest) source;
                RealCall srcCall = (RealCall) payload;
                // An OkHttp call can execute only once, so a new RealCall built from the same
                // client and request lets each subscription run and cancel its own exchange.
                RealCall cloneCall = new RealCall(srcCall.getClient(), srcCall.getOriginalRequest(), srcCall.getForWebSocket());

                //lets the subscriber cancel the call
                observer.onSubscribe(new CallDisposable(cloneCall));

                Response okHttpResponse = null;
                //set right before onComplete, so a failure there is not sent as an error
                boolean completing = false;

                try {
                    try {
                        // The clock and the device-wide received-byte counter are read before
                        // execute; TrafficStats returns -1 where the counter is unsupported.
                        long requestStartTime = System.currentTimeMillis();
                        long initialBandwidth = TrafficStats.getTotalRxBytes();
                        okHttpResponse = cloneCall.execute();
                        long requestDuration = System.currentTimeMillis() - requestStartTime;

                        //CALCULATE AND MONITOR BANDWIDTH
                        if (okHttpResponse.cacheResponse() == null) {
                            // Only responses that reached the network, with no cache response,
                            // feed the estimator and the metrics.
                            long finalBandwidth = TrafficStats.getTotalRxBytes();
                            long downloadBytes;
                            // Example: a counter of 1,000,000 before and 1,050,000 after gives
                            // 50,000 bytes; if either reading is -1, the body's declared length is
                            // used instead, and that can itself be -1.
                            if (initialBandwidth != -1L && finalBandwidth != -1L) {
                                downloadBytes = finalBandwidth - initialBandwidth;
                            } else {
                                downloadBytes = okHttpResponse.body().contentLength();
                            }
                            BandwidthEstimator.getInstance().addSample(downloadBytes, requestDuration);
                            // A missing or empty request body, as on a GET, is recorded as -1.
                            long gzipBytes = cloneCall.request().body() == null || cloneCall.request().body().contentLength() == 0 ? -1 : cloneCall.request().body().contentLength();
                            NetworkMetrics.recordMetrics(requestDuration, gzipBytes, okHttpResponse.body().contentLength());
                        }

                        //processing response
                        if (okHttpResponse.code() < 400) {
                            //parses the okhttp response into an HttpResponse
                            final HttpResponse chorResponse = jsonRequest.parseResponse(okHttpResponse);
                            if (chorResponse.isSuccess()) {
                                // Each signal checks for cancellation again, because the
                                // subscriber may dispose while the call is in flight.
                                if (!cloneCall.isCanceled()) {
                                    observer.onNext(chorResponse.data);
                                }
                            } else {
                                if (!cloneCall.isCanceled()) {
                                    observer.onError(chorResponse.error);
                                }
                                // Returning here keeps onComplete from following onError.
                                return;
                            }
                            if (!cloneCall.isCanceled()) {
                                completing = true;
                                observer.onComplete();
                            }
                        } else {
                            // Statuses of 400 and above are still parsed, but only the parsed
                            // error is sent.
                            if (!cloneCall.isCanceled()) {
                                AuthError ae = jsonRequest.parseResponse(okHttpResponse).error;
                                observer.onError(ae);
                            }
                        }
                    } catch (IOException ex) {
                        // I/O failures, including the one execute raises when the call is
                        // cancelled, become an AuthError with detail connectionError and code 0.
                        if (!cloneCall.isCanceled()) {
                            AuthError ae = new AuthError(ex);
                            ae.errorDetail = "connectionError";
                            ae.errorCode = 0;
                            observer.onError(ae);
                        }
                    } catch (Exception ex) {
                        // Fatal errors are rethrown; other failures from parsing or from the
                        // observer's callbacks reach this handler.
                        Exceptions.throwIfFatal(ex);
                        if (completing) {
                            RxJavaPlugins.onError(ex);
                        } else if (!cloneCall.isCanceled()) {
                            try {
                                AuthError ae = new AuthError(ex);
                                ae.errorDetail = "connectionError";
                                ae.errorCode = 0;
                                observer.onError(ae);
                            } catch (Exception ex2) {
                                Exceptions.throwIfFatal(ex2);
                                RxJavaPlugins.onError(new CompositeException(ex, ex2));
                            }
                        }
                    }
                } finally {
                    // A null response means execute threw before it returned one.
                    if (okHttpResponse != null && okHttpResponse.body() != null) {
                        okHttpResponse.close();
                    }
                }
                break;
            default:
                // Failures on the mapper path go through onSubscribe with EmptyDisposable before
                // onError, because an observer must receive onSubscribe first.
                EmptyDisposable emptyHandle = EmptyDisposable.INSTANCE;
                ObservableSource<?> observableSource;

                try {
                    Object apply = ((Function<Object, ?>) payload).apply(source);
                    // A null mapper result becomes a NullPointerException and is reported by the
                    // catch below.
                    Objects.requireNonNull(apply, "The mapper returned a null ObservableSource");
                    observableSource = (ObservableSource<?>) apply;

                } catch (Throwable ex) {
                    observer.onSubscribe(emptyHandle);
                    observer.onError(ex);
                    return;
                }

                // A source that is also a Callable is read at once instead of subscribed to: a
                // null value completes the stream with no items, and any other value is emitted
                // through a ScalarDisposable, which the observer can dispose.
                if (observableSource instanceof Callable) {
                    Object result;
                    try {
                        result = ((Callable) observableSource).call();
                    } catch (Throwable ex) {
                        Exceptions.throwIfFatal(ex);
                        observer.onSubscribe(emptyHandle);
                        observer.onError(ex);
                        return;
                    }

                    if (result == null) {
                        observer.onSubscribe(emptyHandle);
                        observer.onComplete();
                        return;
                    }

                    ObservableScalarXMap.ScalarDisposable<Object> task = new ObservableScalarXMap.ScalarDisposable<>(observer, result);
                    observer.onSubscribe(task);
                    task.run();
                } else {
                    ((ObservableSource<Object>) observableSource).subscribe(observer);
                }
        }
    }
}
