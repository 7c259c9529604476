/*
 * Sends Request objects over Volley and hands the decoded body back to a callback as a
 * JSONResponse, or a VolleyError on failure. VolleyRequest turns a Request into a Volley request:
 * method, URL, body and headers come from the Request, and the raw bytes are turned into text only
 * at delivery. request always uses the default queue. selfRequest uses it in debug builds, and
 * otherwise a second, lazily built queue whose HTTPS connections get their own SSL socket factory
 * and hostname verifier.
 */
package com.evtebex.weezing.network

import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.Volley
import com.evtebex.weezing.BuildConfig
import com.evtebex.weezing.Weezing
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object NetworkAPI {
    /**
     * Created once in init from the application instance, so Weezing.instance must be available
     * before NetworkAPI is first touched.
     */
    private val queue: RequestQueue


    init {
        queue = Volley.newRequestQueue(Weezing.instance)
    }

    /**
     * Each listener calls the same callback with exactly one of its two arguments non-null, so
     * callers can branch on which one is set.
     */
    fun request(r: Request, callback: (JSONResponse?, VolleyError?) -> Unit) {
        val request = VolleyRequest(r, { resp ->
            Log.e("RECV", resp?.json.toString())
            callback(resp, null)
        }, { err ->
            Log.e("ERROR", err.toString())
            callback(null, err)
        })
        // A fresh DefaultRetryPolicy per request applies Volley's default timeout and retry count.
        request.retryPolicy = DefaultRetryPolicy()
        queue.add(request)
    }

    /**
     * Built lazily, so the custom stack is only created the first time selfRequest runs in a
     * non-debug build.
     */
    private val selfQueue: RequestQueue by lazy {
        val stack: HurlStack = object : HurlStack() {
            // Each connection gets a new trust manager and SSLContext. The cast requires the URL
            // to be HTTPS.
            override fun createConnection(url: URL?): HttpURLConnection {
                // Trusts the server certificates that the platform trusts
                val trustManagers: Array<TrustManager> = arrayOf<TrustManager>(object :
                    X509TrustManager {
                    // An empty array means no accepted issuers are listed.
                    override fun getAcceptedIssuers(): Array<X509Certificate?> {
                        return arrayOfNulls<X509Certificate>(0)
                    }

                    override fun checkClientTrusted(
                        chain: Array<X509Certificate?>,
                        authType: String
                    ) {
                        Log.i("", "checkClientTrusted")
                    }

                    // Builds the platform's default trust manager from the system key store (init
                    // with a null KeyStore) on every check and passes the chain to the first
                    // X509TrustManager it finds. Any CertificateException it throws rejects the
                    // handshake.
                    override fun checkServerTrusted(
                        chain: Array<X509Certificate?>,
                        authType: String
                    ) {
                        Log.i("TAG", "checkServerTrusted")
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                            .apply { init(null as KeyStore?) }.trustManagers
                            .filterIsInstance<X509TrustManager>().first().checkServerTrusted(chain, authType)
                    }
                })

                val httpsURLConnection: HttpsURLConnection =
                    super.createConnection(url) as HttpsURLConnection
                // If TLS setup throws, the exception is only printed and the connection is
                // returned with whatever socket factory and verifier were already in place.
                try {
                    val sslContext: SSLContext = SSLContext.getInstance("TLS")
                    sslContext.init(null, trustManagers, SecureRandom())
                    httpsURLConnection.sslSocketFactory = sslContext.socketFactory
                    httpsURLConnection.hostnameVerifier = hostnameVerifier
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return httpsURLConnection
            }
        }
        Volley.newRequestQueue(Weezing.instance, stack)
    }

    /**
     * Same callback contract as request; only the queue differs by build type.
     */
    fun selfRequest(r: Request, callback: (JSONResponse?, VolleyError?) -> Unit) {
        val request = VolleyRequest(r, { resp ->
            Log.e("RECV", resp?.json.toString())
            callback(resp, null)
        }, { err ->
            Log.e("ERROR", err.toString())
            callback(null, err)
        })
        request.retryPolicy = DefaultRetryPolicy()

        if (BuildConfig.DEBUG)
            queue.add(request)
        else
            selfQueue.add(request)

    }


    /**
     * Returns a new verifier on each read that delegates to the platform default, so host matching
     * follows the standard HTTPS rules.
     */
    internal val hostnameVerifier: HostnameVerifier
        get() = HostnameVerifier { hostname: String?, session: SSLSession? ->
            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session) }


    /**
     * onSuccess may be null, in which case a delivered response is dropped. Errors go straight to
     * Volley's ErrorListener.
     */
    class VolleyRequest(val request: Request, val onSuccess: ((JSONResponse) -> Unit)?, onError: Response.ErrorListener) :
        com.android.volley.Request<NetworkResponse>(request.method(), request.url(), onError) {
        /**
         * Keeps the raw NetworkResponse unchanged; decoding happens later in deliverResponse, and
         * caching follows the server's cache headers.
         */
        override fun parseNetworkResponse(response: NetworkResponse): Response<NetworkResponse> {
            return Response.success(response, HttpHeaderParser.parseCacheHeaders(response))
        }

        override fun getBody(): ByteArray {
            return request.bytes
        }

        /**
         * Authorization is added only when the Request has a token, e.g. token abc gives
         * "Authorization: Bearer abc". Content-Type is JSON either way.
         */
        override fun getHeaders(): MutableMap<String, String> {
            return if (request.token() == null) {
                hashMapOf("Content-Type" to "application/json")
            } else {
                hashMapOf("Content-Type" to "application/json", "Authorization" to "Bearer " + request.token())
            }
        }

        override fun deliverResponse(response: NetworkResponse) {
            // Uses the charset named in the headers, or UTF-8 when none is given. An unknown or
            // malformed name makes Charset.forName throw an IllegalArgumentException subclass, and
            // the body is then read as UTF-8.
            val result = try {
                String(response.data, Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8")))
            } catch (e: IllegalArgumentException) {
                String(response.data, Charsets.UTF_8)
            }
            // Headers are passed on so that JSONResponse.resp can copy an Authorization header
            // into Profile.token for later requests.
            val json = JSONResponse(result, response.headers ?: mapOf())
            onSuccess?.invoke(json)
        }
    }

}
