/* Stand-in for the maker's poly-pay library: a gateway request, which tells its operation and response type. */
package com.brivitra.polypay.xingye.request;

import java.lang.reflect.ParameterizedType;

public abstract class PolyRequest<T> {

    /** The gateway operation, named after the request class. */
    public String operation() {
        return getClass().getSimpleName();
    }

    /** The response type, the type argument that the request class gives. */
    @SuppressWarnings("unchecked")
    public Class<T> responseType() {
        return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
