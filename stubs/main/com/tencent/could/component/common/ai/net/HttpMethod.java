package com.tencent.could.component.common.ai.net;

/**
 * Stand-in for the outside network library's request method.
 */
public enum HttpMethod {
    GET,
    POST
}
