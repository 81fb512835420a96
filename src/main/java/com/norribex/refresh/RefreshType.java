/*
 * Header or Footer kind passed with each RefreshViewCallback notification.
 */
package com.norribex.refresh;

public enum RefreshType {
    Header, Footer
}
