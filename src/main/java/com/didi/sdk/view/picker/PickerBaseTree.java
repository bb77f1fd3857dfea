/*
 * Turns a tree of PickerDataNode into a row of cascading wheels, with one wheel per tree level.
 * setNodes measures the deepest branch to fix wheelCount and allocates selectedIndices, so it must
 * run before initView. initView then inflates the wheels and applies any initial data and indices
 * held back until that point. Every read goes through buildEntries, which walks the tree along
 * selectedIndices and yields each level's sibling list with its chosen index. updateWheels pushes
 * those entries into the wheels, and selectIndex changes one level while trying to keep deeper
 * choices by matching text.
 */
package com.didi.sdk.view.picker;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import com.didi.sdk.base.privatelib.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PickerBaseTree<T extends IPickerData> extends PickerBase<T> {
    /**
     * Tree roots. This stays null until setNodes, and once set it is never replaced.
     */
    private List<PickerDataNode<T>> nodes;

    /**
     * Shows one wheel per entry and hides the rest. For example, with wheelCount 3 and a branch
     * only two levels deep, wheel 2 is hidden. It then reports the visible selection through
     * onSelectionChanged.
     */
    private void updateWheels(List<Entry<T>> entries) {
        List<T> selectedData = new ArrayList<>();
        int[] selectedIndex = new int[entries.size()];

        for (int i = 0; i < wheelCount; i++) {
            if (i < entries.size()) {
                // entry для i меньше wheelCount потому что entries строится на
                // базе индексов, а индексы имеют длину wheelCount
                wheels[i].refreshValues(entries.get(i).getValueArray());
                wheels[i].setValue(entries.get(i).index);
                wheels[i].show();

                // The entry's index comes straight from selectedIndices, so it has to lie within
                // that level's data size here.
                selectedData.add(entries.get(i).data.get(entries.get(i).index));
                selectedIndex[i] = entries.get(i).index;
            } else {
                wheels[i].hide();
            }
        }

        onSelectionChanged(selectedData, selectedIndex);
    }

    private void updateDepth(List<PickerDataNode<T>> nodes) {
        measureDepth(nodes, 0);
    }

    /**
     * Recurses once per level, with depth counting the levels above. A null or empty child list
     * ends a branch, and wheelCount only grows to the largest depth seen. Trace:
     * measureDepth(roots, 0) raises depth to 1 for each root and recurses into its children; if a
     * child has null children, that call sets wheelCount to at least 2.
     */
    private void measureDepth(List<PickerDataNode<T>> nodes, int depth) {
        if (nodes == null || nodes.isEmpty()) {
            wheelCount = depth > wheelCount ? depth : wheelCount;
            return;
        }

        depth++;
        for (PickerDataNode node : nodes) {
            if (node == null) {
                // A null node in any level rejects the whole tree.
                throw new IllegalArgumentException();
            }
            measureDepth(node.children, depth);
        }
    }

    private List<Entry<T>> currentEntries() {
        return buildEntries(selectedIndices);
    }

    /**
     * Walks down from the roots, following indices, and stops at wheelCount, at the end of
     * indices, or at a null or empty level. Example: indices {1, 0} yields the root list with
     * index 1, then the children of root 1 with index 0.
     */
    private List<Entry<T>> buildEntries(int[] indices) {
        List<Entry<T>> result = new ArrayList<>();

        List<PickerDataNode<T>> cursor = nodes;
        for (int i = 0; i < Math.min(wheelCount, indices.length) && cursor != null && !cursor.isEmpty(); i++) {
            int index = indices[i];  // индекс при обходе представляет собой курсор (аналог указателя на один из узлов веерного дерева)
            List<T> data = new ArrayList<>();
            for (PickerDataNode node : cursor) {
                data.add((T) node.data);
            }
            Entry<T> entry = new Entry<>();
            entry.data = data;
            entry.index = index;

            result.add(entry);
            // An index past the end of its level still produces an entry, but the walk goes no
            // deeper.
            cursor = (index < cursor.size()) ? cursor.get(index).children : null;
        }

        return result;
    }

    /**
     * Compares by getText, and the first match wins. Returns -1 for a null list or when nothing
     * matches.
     */
    private int indexOfData(List<PickerDataNode<T>> dataList, T data) {
        if (dataList == null) {
            return -1;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).data.getText().equals(data.getText())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing until nodes exist, because wheelCount and selectedIndices come from setNodes.
     */
    private void setupWheels() {
        if (nodes == null) {
            return;
        }
        wheels = new NumberPickerView[wheelCount];

        for (int i = 0; i < wheelCount; i++) {
            final int index = i;
            wheels[i] = (NumberPickerView) LayoutInflater.from(getContext()).inflate(R.layout.picker_wheel, wheelContainer, false);
            wheelContainer.addView(wheels[i]);
            wheels[i].setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    // Wheel changes are ignored while isAdded reports false.
                    if (!isAdded()) {
                        return;
                    }
                    // selectIndex re-cascades the deeper wheels. The listener is told only when
                    // notifyOnChange is set.
                    selectIndex(index, newVal);
                    if (PickerBaseTree.this.notifyOnChange) {
                        notifySelected();
                    }
                }
            });
        }
        // customStyle is applied after defaultStyle, so its values win.
        applyStyle(defaultStyle);
        applyStyle(customStyle);
        // Initial data is applied first and indices second, so where both are set, the indices
        // overwrite the levels they reach.
        if (!initialized) {
            setInitialData(initialData);
            setInitialIndices(initialIndices);
            applyPendingExtras(firstPendingExtra, secondPendingExtra);
        }

        // First render, built from whatever selection the steps above left.
        updateWheels(currentEntries());
    }

    /**
     * 按层级依次选中index
     * @param indices 每一层的下标
     */
    public void setSelectedIndices(int[] indices) {
        // Each selectIndex call recomputes every deeper level, so levels are set top-down. An
        // index that is out of range for its level is skipped by selectIndex.
        for (int i = 0; i < indices.length; i++) {
            selectIndex(i, indices[i]);
        }
    }

    public void setNodes(List<PickerDataNode<T>> nodes) {
        // Only the first non-null call takes effect. selectedIndices is allocated after measuring,
        // so its length equals the tree depth, and its zeros mean the first item of each level.
        if (this.nodes == null && nodes != null) {
            updateDepth(nodes);
            this.nodes = nodes;
            selectedIndices = new int[wheelCount];
        }
    }

    @Override
    public void initView() {
        super.initView();
        setupWheels();
        initialized = true;
    }

    @Override
    public List<T> getSelectedData() {
        List<Entry<T>> entries = currentEntries();
        List<T> result = new ArrayList<>();

        for (int i = 0; i < entries.size(); i++) {
            result.add(entries.get(i).data.get(selectedIndices[i]));
        }

        return result;
    }

    @Override
    public int[] getSelectedIndices() {
        List<Entry<T>> entries = currentEntries();
        int[] indices = new int[entries.size()];

        for (int i = 0; i < entries.size(); i++) {
            indices[i] = entries.get(i).index;
        }

        return indices;
    }

    /**
     * Returns the sibling list at level. If the current branch is shorter, it returns the deepest
     * level reached. A negative level or an empty tree gives an empty list.
     */
    public List<T> getLevelData(int level) {
        List<Entry<T>> entries = currentEntries();
        Entry<T> entry = null;

        for (int i = 0; i <= level; i++) {
            if (i < entries.size()) {
                entry = entries.get(i);
            }
        }

        return entry != null ? entry.data : new ArrayList<T>();
    }

    @Override
    public void setInitialIndices(int... index) {
        if (initialized) {
            return;
        }

        // Before setNodes, the indices are stored for setupWheels to apply later.
        if (nodes == null) {
            initialIndices = index;
            return;
        }

        if (index == null) {
            return;
        }

        List<PickerDataNode<T>> cursor = nodes;
        // Stops at the first index that is out of range for its level, leaving the deeper levels
        // as they were.
        for (int i = 0;
             i < Math.min(wheelCount, index.length) && cursor != null && !cursor.isEmpty() && index[i] >= 0 && index[i] < cursor.size();
             i++) {
            selectedIndices[i] = index[i];
            // 沿选中的分支进入下一层
            cursor = cursor.get(index[i]).children;
        }
    }

    @Override
    public void setInitialData(T... data) {
        if (initialized) {
            return;
        }

        if (nodes == null) {
            initialData = data;
            return;
        }

        if (data == null) {
            return;
        }

        List<PickerDataNode<T>> cursor = nodes;
        for (int i = 0; i < Math.min(wheelCount, data.length) && cursor != null && !cursor.isEmpty(); i++) {
            int index = indexOfData(cursor, data[i]);
            // Levels already matched keep their new indices.
            if (index < 0) {
                // 位置有误, 终止
                return;
            }
            selectedIndices[i] = index;
            cursor = cursor.get(index).children;
        }
    }

    /**
     * Rejects a level or index outside the current tree, with no change. For each deeper level it
     * looks for the old item's text in the new branch. Example: if hour "10" was chosen and the
     * new day also lists "10" at index 3, the hour moves to 3. Once one level cannot be kept, it
     * and every deeper level reset to 0.
     */
    public void selectIndex(int level, int index) {
        List<Entry<T>> entries = currentEntries();
        if (level >= 0 && level < entries.size() && index >= 0 && index < entries.get(level).data.size()) {
            boolean reset = false;
            selectedIndices[level] = index;

            for (int i = level + 1; i < wheelCount; i++) {
                if (!reset) {
                    if (entries.size() > i) {
                        // entries was built before selectedIndices[level] changed, so this is the
                        // previously shown item.
                        T oldData = entries.get(i).data.get(selectedIndices[i]);

                        int[] selectedOnce = new int[i + 1];
                        // This prefix carries the updated upper levels, so the rebuild reaches
                        // level i in the new branch.
                        System.arraycopy(selectedIndices, 0, selectedOnce, 0, i + 1);
                        List<Entry<T>> entries2 = buildEntries(selectedOnce); // 重新构建entries
                        if (entries2.size() == i + 1) {
                            int tmpIndex = entries2.get(i).indexOfValue(oldData);  // 查询老数据的新下标
                            if (tmpIndex >= 0) {
                                selectedIndices[i] = tmpIndex;
                                continue;
                            }
                        }
                    }

                    reset = true;
                }

                selectedIndices[i] = 0; // 重置为0
            }

            // Rebuilt only after every level has settled, so the wheels show a consistent path.
            updateWheels(buildEntries(selectedIndices));
        }
    }

    /**
     * One level of the walk: the sibling items and the index chosen among them. Instances are only
     * built inside this class.
     */
    public static class Entry<T extends IPickerData> {

        @NonNull
        public List<T> data;

        public int index;

        private Entry() {}

        @NonNull
        public String[] getValueArray() {
            return getValueList().toArray(new String[0]);
        }

        @NonNull
        public List<String> getValueList() {
            List<String> values = new ArrayList<>();
            for (T v : data) {
                values.add(v.getText());
            }
            return values;
        }

        public int indexOfValue(T value) {
            // Matches by text and returns the first hit, or -1 when there is none.
            return getValueList().indexOf(value.getText());
        }
    }
}
