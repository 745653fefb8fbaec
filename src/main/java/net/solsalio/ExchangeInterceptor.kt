package net.solsalio

import net.solsalio.g_2
import ja.f_2
import ja.o_2
import java.net.ProtocolException
import okhttp3.internal.http.HttpMethod
import z9.f0_2
import z9.g0_2
import z9.y_2

/**
 * Sends the request and receives the response.
 */
class ExchangeInterceptor(private val webSocket: Boolean) : y_2 {
    /**
     * Order matters: headers first, then an optional body, then response headers. A body is
     * written only if the method permits one and a body exists.
     */
    override fun a(chain: y_2.a_2): g0_2 {
        val realChain = chain as g_2
        val exchange = realChain.f()
        val request = realChain.e()

        val requestBody: f0_2? = request.a()
        // Taken before the headers are written. The receive time is taken after the response
        // headers are read.
        val sentRequestMillis = java.lang.System.currentTimeMillis()

        exchange.p(request)

        // Cleared when n() has already run on the 100-continue path, so it is not run a second
        // time.
        var invokeStartEvent = true
        var responseBuilder: g0_2.a_2? = null
        if (HttpMethod.permitsRequestBody(request.g()) && requestBody != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return
            // what we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equals(request.d("Expect"), ignoreCase = true)) {
                exchange.g()
                exchange.n()
                responseBuilder = exchange.l(true)
                invokeStartEvent = false
            }
            if (responseBuilder == null) {
                // A duplex body keeps its sink open after this call. It is not closed here, and
                // the finishing step below is skipped for it.
                if (requestBody.e()) {
                    // Prepare a duplex body so that the application can send a request body later.
                    exchange.g()
                    val bufferedRequestBody: f_2 =
                        o_2.a(exchange.d(request, true))
                    requestBody.g(bufferedRequestBody)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val bufferedRequestBody: f_2 =
                        o_2.a(exchange.d(request, false))
                    requestBody.g(bufferedRequestBody)
                    bufferedRequestBody.close()
                }
            } else {
                // Reached when the server answered before the expected continue. The body is never
                // written.
                exchange.j()
                if (!exchange.c()!!.t()) {
                    exchange.i()
                }
            }
        } else {
            exchange.j()
        }
        // Skipped only for duplex bodies, which stay open for the caller to keep writing.
        if (requestBody == null || !requestBody.e()) {
            exchange.f()
        }
        if (invokeStartEvent) {
            exchange.n()
        }
        if (responseBuilder == null) {
            responseBuilder = exchange.l(false)
        }
        var response = responseBuilder!!
            .r(request)
            .i(exchange.c()!!.q())
            .s(sentRequestMillis)
            .q(java.lang.System.currentTimeMillis())
            .c()
        var code = response.j()
        // Only one extra read is made. A second 100 in a row is returned as the response.
        if (code == 100) {
            // Server sent a 100-continue even though we did not request one. Try again to read the
            // actual response status.
            responseBuilder = exchange.l(false)
            response = responseBuilder!!
                .r(request)
                .i(exchange.c()!!.q())
                .s(sentRequestMillis)
                .q(java.lang.System.currentTimeMillis())
                .c()
            code = response.j()
        }
        exchange.m(response)
        response = if (webSocket && code == 101) {
            // Connection is upgrading, but we need to ensure interceptors see a non-null response body.
            response.b0()
                .b(aa.b_2.c)
                .c()
        } else {
            response.b0()
                .b(exchange.k(response))
                .c()
        }
        if ("close".equals(response.D0().d("Connection"), ignoreCase = true) ||
            "close".equals(response.J("Connection"), ignoreCase = true)
        ) {
            exchange.i()
        }
        // 204 and 205 must carry no body. An unknown length (-1, or no body) passes, but a 204
        // with length 12 throws "HTTP 204 had non-zero Content-Length: 12".
        if ((code == 204 || code == 205) &&
            (response.c()?.g() ?: -1L) > 0L
        ) {
            throw ProtocolException(
                "HTTP " + code + " had non-zero Content-Length: " + response.c()?.g()
            )
        }
        return response
    }
}
