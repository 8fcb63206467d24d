/*
 * Adapter that stacks several sections into one scrolling list. Each section's index in
 * sectionList is its view type, and that section's layoutRes is inflated for its rows. An enabled
 * section adds one row per item, while a disabled one always adds a single row bound to its tag,
 * such as an empty-state layout. getItemViewType maps a flat position to a section, and
 * getSectionPosition maps it to an offset inside that section. Both walk the sections in order and
 * skip those with a count of zero. Sections keep a reference to the adapter, so changing their
 * items refreshes the list.
 */
package com.renviren.btjyv.view.recycle;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ListTypeAdapter extends RecyclerView.Adapter<ViewHolder> {
    public List<Section> sectionList;
    public Section[] sectionArray;
    public ListTypeAdapter(Section... sections) {
        this.sectionArray = sections;
        sectionList = new ArrayList<>();
        // Null sections are dropped, so sectionList indices, and with them view types, can differ
        // from sectionArray indices.
        for (Section s: sectionArray
             ) {
            if(s!=null) {
                sectionList.add(s);
                s.setAdapter(this);
            }
        }
    }
    private Section getSectionAt(int position) {
        int itemType = getItemViewType(position);
        return sectionList.get(itemType);
    }

    private int getSectionPosition(int position) {
        int sectionPosition = 0;
        int base = 0;
        for (Section section : sectionList) {
            int count = section.getCount();
            if (count > 0) {
                base += count;
                // A position equal to the running total is the first row of the next non-empty
                // section, so its offset is 0. Example with counts 2, 0, 3: position 2 hits base 2
                // and gives 0. Position 3 skips the empty section, reaches base 5 and gives 3 - (5
                // - 3) = 1.
                if (position == base) {
                    sectionPosition = 0;
                    break;
                }
                else if (position < base) {
                    sectionPosition = position - (base - count);
                    break;
                }
            }
        }
        return sectionPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is a section index here, because getItemViewType returns indices into
        // sectionList.
        Section section = sectionList.get(viewType);
        ViewHolder holder = section.createViewHolder(parent, section.layoutRes);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Section section = getSectionAt(position);
        int sectionPos = getSectionPosition(position);
        holder.setPosition(sectionPos);
        // Disabled sections bind their tag instead of an item from the list.
        holder.setData(Section.isEnabled(section) ? section.items.get(sectionPos) : section.tag);
    }

    @Override
    public int getItemCount() {
        int count=0;
        for(Section s:sectionList)
            count+=s.getCount();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // type holds the last flat position covered so far, starting at -1. With counts 2, 0, 3,
        // position 3 passes section 0 at type 1, skips section 1, and stops in section 2 at type
        // 4, so it returns 2.
        int type=-1;
        int i=0;
        for(Section s:sectionList) {
            int count= s.getCount();
            if(count>0) {
                type += count;
                if(position<=type) return i;
            }
            i++;
        }
        // A position past the last counted row falls back to section 0.
        return 0;
    }

    public static class Section{
        public List items;
        public int layoutRes;
        public ListTypeAdapter adapter;
        public Object tag;
        public boolean enabled;
        public Section(List items, int layoutRes, boolean enabled) {
            this.items = items;
            this.layoutRes = layoutRes;
            this.enabled = enabled;
        }

        public Section(int layoutRes) {
            this.layoutRes = layoutRes;
            items = new ArrayList();
        }

        /**
         * Leaves items null. getCount still returns 0 for an enabled section, and updateItems
         * creates the list on demand.
         */
        public Section(int layoutRes, boolean enabled) {
            this.layoutRes = layoutRes;
            this.enabled = enabled;
        }

        public static boolean isEnabled(Section section) {
            return section.enabled;
        }

        //对外的公共方法
        public ViewHolder createViewHolder(ViewGroup parent, int layoutRes) {
            ViewHolder holder = null;
            //这里的 parent 不能为空 否则布局转换问题
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            holder = new ViewHolder(view);

            return holder;
        }
        //获取adapter
        public ListTypeAdapter getAdapter() {
            return adapter;
        }
        //获取item
        public List getItems() {
            return items;
        }
        //获取当前section的实际个数
        public int getCount() {
            // An enabled section with null or empty items returns 0, so it takes no rows and is
            // skipped when positions are mapped.
            if(enabled==false)return 1;//disabled section 作为空数据默认只显示一个
            else
                if(items!=null&&items.size()>0&& enabled)
                    return items.size();
                else return 0;
        }
        //是否开启section
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        //adapter的控制引用
        public void setAdapter(ListTypeAdapter adapter) {
            this.adapter = adapter;
        }

        //设置数据将清空原始数据自动刷新RecycleView
        public void setItems(List datas) {
            items = datas;
            if(adapter!=null) adapter.notifyDataSetChanged();//刷新RecycleView
        }

        //更新一批新的数据
        public void updateItems(List datas,boolean isReplace) {
            // The list is created on demand so this works after the constructor that leaves items
            // null.
            if(items==null) items = new ArrayList<>();
            if (isReplace) {
                //替换数据
                items.clear();
            }
            if(datas!=null)//添加数据
                items.addAll(datas);
            if(adapter!=null) adapter.notifyDataSetChanged();//刷新RecycleView
        }
        //设置一个子布局中全局显示的标识， 比如多种空数据的情况，
        // 可以设置新增一个Section显示空布局， 然后默认Disable它
        public void setTag(Object tag) {
           this.tag=tag;
        }
    }
}
