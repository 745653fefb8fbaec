package net.solsalio

import ca.e_2
import ja.w_2
import ja.y_2
import z9.e0_2
import z9.g0_2

/** Encodes HTTP requests and decodes HTTP responses. */
interface HttpCodec {
    /** Returns an output stream where the request body can be streamed. */
    fun createRequestBody(request: e0_2, contentLength: Long): w_2

    /**
     * Writes the request headers only. Any body follows through the sink returned by
     * createRequestBody.
     */
    fun writeRequestHeaders(request: e0_2)

    /** Flush the request to the underlying socket.  */
    fun flushRequest()

    /**
     * Flush the request to the underlying socket and signal no more bytes will be transmitted.
     */
    fun finishRequest()

    /**
     * Parses bytes of a response header from an HTTP transport.
     *
     * @param expectContinue true to return null if this is an intermediate response with a "100"
     * response code. Otherwise this method never returns null.
     */
    fun readResponseHeaders(expectContinue: Boolean): g0_2.a_2?

    fun responseContentLength(response: g0_2): Long

    /** Returns a stream that reads the response body. */
    fun openResponseBody(response: g0_2): y_2

    /** Cancel this stream. */
    fun cancel()

    /**
     * Returns the connection this codec's stream reads from and writes to.
     */
    fun connection(): e_2
}
