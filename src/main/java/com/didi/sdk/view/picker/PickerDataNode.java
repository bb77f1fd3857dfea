/*
 * One tree node, holding its data and optional children; null or empty children end a branch for
 * PickerBaseTree.
 */
package com.didi.sdk.view.picker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * 树形选择器中的一个节点数据
 */
public class PickerDataNode<T extends IPickerData> {
    @NonNull
    public T data;
    @Nullable
    public List<PickerDataNode<T>> children;

    public PickerDataNode() {}

    public PickerDataNode(@NonNull T data) {
        this(data, null);
    }

    public PickerDataNode(@NonNull T data, @Nullable List<PickerDataNode<T>> children) {
        this.data = data;
        this.children = children;
    }
}
