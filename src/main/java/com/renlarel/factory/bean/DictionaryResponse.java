/*
 * Wraps one public list of DictionaryBean entries, with no logic.
 */
package com.renlarel.factory.bean;

import java.util.List;

public class DictionaryResponse {
    public List<DictionaryBean> dictionaryBeanList;
}
