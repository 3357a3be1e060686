/*
 * Checks that the header adapter picks a binder for each item by its class. An exact registration
 * wins, otherwise the nearest registered superclass serves, and rows added to the backing list
 * later are counted and bound without registering again. Two binder styles are covered: the raw
 * one overrides onCreateViewHolder and bindViewHolder, the generic one overrides onCreateHolder
 * and onBind. bind() acts like RecyclerView, creating a holder for the position's view type and
 * then binding it.
 */
package com.ralrobex.spaceplus.core;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrobex.spaceplus.util.recycler.BaseItemData;
import com.ralrobex.spaceplus.util.recycler.BaseRecyclerAdapter;
import com.ralrobex.spaceplus.util.recycler.HeaderRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeaderRecyclerAdapterTest {

    /**
     * Bean is the base item. AdBean gets its own binder, while SubBean has none and must fall back
     * to Bean's.
     */
    static class Bean implements BaseItemData {
    }

    static class AdBean extends Bean {
    }

    static class SubBean extends Bean {
    }

    /**
     * A minimal concrete holder, needed because RecyclerView.ViewHolder is abstract.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }

    /** Hooks named bindViewHolder(RecyclerView.ViewHolder, item) / onCreateViewHolder, used raw. */
    static class TextBinder extends BaseRecyclerAdapter {
        /**
         * The fixed text each bound row shows, which lets the test tell which binder ran.
         */
        final String text;

        TextBinder(String text) {
            this.text = text;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
            return new Holder(new TextView(parent.getContext()));
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, BaseItemData item) {
            ((TextView) holder.itemView).setText(text);
        }
    }

    /** Hooks named onBind / onCreateHolder, used generically. */
    static class TagBinder extends BaseRecyclerAdapter<AdBean, RecyclerView.ViewHolder> {
        @Override
        protected RecyclerView.ViewHolder onCreateHolder(LayoutInflater inflater, ViewGroup parent) {
            return new Holder(new TextView(parent.getContext()));
        }

        @Override
        protected void onBind(RecyclerView.ViewHolder holder, AdBean item) {
            ((TextView) holder.itemView).setText("ad");
        }
    }

    @Test
    public void bindsByExactClassThenSuperclass() {
        List<Bean> items = new ArrayList<Bean>();
        items.add(new Bean());
        items.add(new AdBean());
        items.add(new SubBean());
        // The adapter works on the list it is given: the later items.add is seen by getItemCount
        // with no call on the adapter.
        HeaderRecyclerAdapter adapter = new HeaderRecyclerAdapter(items);
        adapter.register(Bean.class, new TextBinder("bean"));
        adapter.register(AdBean.class, new TagBinder());

        assertEquals("bean", bind(adapter, 0));
        assertEquals("ad", bind(adapter, 1));
        // SubBean has no binder of its own, so Bean's binder is found by walking up the class
        // chain.
        assertEquals("bean", bind(adapter, 2));
        items.add(new AdBean());
        assertEquals(4, adapter.getItemCount());
        // The added AdBean is bound by its exact-class binder, the same as position 1.
        assertEquals("ad", bind(adapter, 3));
    }

    /**
     * Uses a detached FrameLayout as parent and makes a new holder on each call, so the text read
     * back comes only from this binding.
     */
    private static String bind(HeaderRecyclerAdapter adapter, int position) {
        ViewGroup parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView).getText().toString();
    }
}
