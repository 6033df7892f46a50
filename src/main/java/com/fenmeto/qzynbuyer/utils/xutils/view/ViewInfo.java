/*
 * Value key that pairs a view id with its parent id, with equality and hashing over both fields.
 */
package com.fenmeto.qzynbuyer.utils.xutils.view;

final class ViewInfo {
    public int value;
    public int parentId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ViewInfo viewInfo = (ViewInfo) o;

        if (value != viewInfo.value) return false;
        return parentId == viewInfo.parentId;

    }

    @Override
    public int hashCode() {
        int result = value;
        // Example: value 5 and parentId 0 give 31 * 5 + 0 = 155.
        result = 31 * result + parentId;
        return result;
    }
}
