// Stand-in for Gson's ObjectConstructor: makes a new instance of one type.
package com.google.gson.internal;

public interface ObjectConstructor {
    Object construct();
}
