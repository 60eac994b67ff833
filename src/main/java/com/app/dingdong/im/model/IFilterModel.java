/*
 * Lets a model supply the key it is filtered by.
 */
package com.app.dingdong.im.model;

public interface IFilterModel {
    String getFilterKey();
}
