/*
 * Holds one suggestion name; data-class equality compares that name.
 */
package com.ralretor.gz.framework.ui.models

data class UiSuggestItem(val name: String)
