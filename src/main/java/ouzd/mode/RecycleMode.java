/*
 * Keeps a single static free list of up to 50 recycled instances, shared by every subclass and
 * linked through next. obtain pops the head or returns null when the list is empty, and recycle
 * resets the object and then pushes it.
 */
package ouzd.mode;

/**
 * 用来简单回收带回收的对象
 */
public abstract class RecycleMode {

    public RecycleMode next;

    // 取出和放回都在类锁内完成
    protected static <T extends RecycleMode> T obtain(){
        if(head!=null){
            synchronized (RecycleMode.class){
                if(head!=null){
                    RecycleMode mode = head;
                    head = mode.next;
                    mode.next = null;
                    poolSize--;
                    return (T) mode;
                }
            }
        }
        return null;
    }

    public final void recycle(){
        reset();
        // Once the pool holds 50 instances, the reset object is not kept.
        if(poolSize < 50){
            synchronized (RecycleMode.class){
                if(poolSize < 50){
                    next = head;
                    head = this;
                    poolSize++;
                }
            }
        }
    }

    protected abstract void reset();

    private static RecycleMode head;
    private static int poolSize;
}
