// Stand-in for the JDSelector address picker library (com.selector): called with the chosen item of every level.
package com.selector.listener;

import com.selector.SelectorItem;

import java.util.List;

public interface SelectorSubmitListener {

    void onSelected(List<SelectorItem> itemList);
}
