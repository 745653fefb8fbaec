package net.solsalio

internal object HttpMethod {
    @JvmStatic
    fun permitsRequestBody(method: String): Boolean {
        // Matching is case-sensitive, so "get" is allowed a body. Only the exact strings "GET" and
        // "HEAD" are refused one.
        return method != "GET" && method != "HEAD"
    }

    @JvmStatic
    fun requiresRequestBody(method: String): Boolean {
        // Methods that must carry a body. DELETE and OPTIONS are neither required to nor refused.
        return (method == "POST"
                || method == "PUT"
                || method == "PATCH"
                || method == "PROPPATCH" // WebDAV.
                || method == "REPORT") // CalDAV/CardDAV (defined in WebDAV Versioning).
    }

    /**
     * PROPFIND is the only method that refuses redirects.
     */
    fun permitsRedirect(method: String): Boolean {
        return method != "PROPFIND"
    }

    fun isPropfind(method: String): Boolean {
        return method == "PROPFIND"
    }
}
