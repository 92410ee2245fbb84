package com.dalvavan.microserver.modules;

/**
 * Ends a module's request with an HTTP status; the message, if any, becomes the body.
 */
class HttpException extends Exception {
    private final int statusCode;

    HttpException(int statusCode) {
        this.statusCode = statusCode;
    }

    HttpException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    /**
     * The HTTP status to answer with.
     */
    int getStatusCode() {
        return statusCode;
    }
}
