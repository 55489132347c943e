package com.solsaza.baselib.network

/**
 * A successful HTTP reply: its body as text.
 */
class CommonResponse(val body: String)
