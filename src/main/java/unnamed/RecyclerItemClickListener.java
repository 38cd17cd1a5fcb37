/*
 * Turns touches on a RecyclerView into item tap and long-press callbacks without taking the events
 * away from the list. onInterceptTouchEvent finds the child under the finger and feeds the event
 * to a GestureDetector, and a completed tap reports that child and its position through
 * onItemClick. Long presses come from the detector's own onLongPress callback, which looks up the
 * child again.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener{


    private GestureDetector gestureDetector;
    private ItemListener listener;

    public interface ItemListener{
        void onItemClick(View view, int position) throws IOException;

        void onItemLongClick(View view,int position);
    }

    public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, ItemListener listener){
        this.listener=listener;
        gestureDetector=new GestureDetector(context,new GestureDetector.SimpleOnGestureListener(){
            @Override
            public boolean onSingleTapUp(MotionEvent e){
                // Returning true makes gestureDetector.onTouchEvent return true on the up event of
                // a single tap, and that is what triggers onItemClick below.
                return true;
            }
            @Override
            public void onLongPress(MotionEvent e){
                View childView=recyclerView.findChildViewUnder(e.getX(),e.getY());
                if(childView!=null && listener!=null){
                    listener.onItemLongClick(childView,recyclerView.getChildPosition(childView));
                }
            }
        });

    }
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent){
        View childView=recyclerView.findChildViewUnder(motionEvent.getX(),motionEvent.getY());

        // Because of short-circuiting, the detector sees an event only when a child lies under it
        // and a listener is set.
        if(childView !=null && listener !=null && gestureDetector.onTouchEvent(motionEvent)){
            try {
                listener.onItemClick(childView,recyclerView.getChildPosition(childView));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Returning false leaves the event to the RecyclerView and its children, so scrolling and
        // child clicks still work.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {


    }
}
