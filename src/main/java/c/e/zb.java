/*
 * Bridges I.b_2 events into a BlockingQueue by offering each received event to the queue. It
 * reports SYNC_SERVICE as its type.
 */
package c.e;

import java.util.concurrent.BlockingQueue;

public class zb implements I.b_2 {

    public final BlockingQueue a;

    public zb(yb.c_2 handler, BlockingQueue queue) {
        this.a = queue;
    }

    @Override
    public void a(I.d_2 event) {
        Object object;
        if (event == null) {
            // BlockingQueue rejects null elements, so a plain Object is queued in place of a null
            // event.
            object = new Object();
        } else {
            object = event;
        }
        a.offer(object);
    }

    @Override
    public I.g getType() {
        return I.g.SYNC_SERVICE;
    }
}
