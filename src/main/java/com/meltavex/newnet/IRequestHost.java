package com.meltavex.newnet;

/**
 * The object a request is sent on behalf of. HttpRequestWrapper only stores it.
 */
public interface IRequestHost
{
}
