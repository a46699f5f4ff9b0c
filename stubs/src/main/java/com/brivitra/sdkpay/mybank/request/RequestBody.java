/* Stand-in for the maker's MyBank SDK: the base of the bodies sent to the bank, which tells its function and answer type. */
package com.brivitra.sdkpay.mybank.request;

import com.brivitra.sdkpay.mybank.response.ResponseBody;

import java.lang.reflect.ParameterizedType;

public abstract class RequestBody<T extends ResponseBody> {

    /** The bank's function, named after the body class. */
    public String function() {
        return getClass().getSimpleName();
    }

    /** The answer's body type, the type argument that the body class gives. */
    @SuppressWarnings("unchecked")
    public Class<T> responseType() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
