/*
 * Wraps one GetSeatDetailsResult in a public field named like its type, reachable directly as well
 * as through its getter and setter.
 */
package com.wipro.bto.project.models;

public class GetSeatDetailsThirdparty {
    public GetSeatDetailsResult GetSeatDetailsResult;

    public GetSeatDetailsResult getGetSeatDetailsResult() {
        return GetSeatDetailsResult;
    }

    public void setGetSeatDetailsResult(GetSeatDetailsResult getSeatDetailsResult) {
        this.GetSeatDetailsResult = getSeatDetailsResult;
    }
}
