/*
 * Callbacks a Service client invokes around an asynchronous request: start, success with its
 * result, failure, and end.
 */
package com.ixravik.erzurumolimpiyat.service;

public interface IWsdl2CodeEvents{
    public void Wsdl2CodeStartedRequest();
    public void Wsdl2CodeFinished(String methodName, Object Data);
    public void Wsdl2CodeFinishedWithException(Exception ex);
    public void Wsdl2CodeEndedRequest();
}
