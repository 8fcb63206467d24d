// Stand-in for the China Telecom auth SDK (com.ct.auth): the envelope of one of its responses.
package com.ct.auth.communication.response;

public class Response<T> {
    public T data;
}
