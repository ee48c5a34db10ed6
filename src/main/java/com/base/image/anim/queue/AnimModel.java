/*
 * Thread-safe first-in, first-out queue of animation items, so items play in the order they were
 * added. addNode appends at the tail and getNextNode removes from the head. The queue is
 * raw-typed, and getNextNode casts whatever it polls to BaseAnimInfo. It returns null when the
 * queue is empty.
 */
package com.base.image.anim.queue;

import com.base.image.anim.bean.BaseAnimInfo;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 动画队列：
 * 主要负责将动画放入队列方式，按顺序播放显示
 */
public class AnimModel{
    private ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

    public void addNode(BaseAnimInfo animInfo){
        try {
            queue.offer(animInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public BaseAnimInfo getNextNode(){
        if (queue.isEmpty()) {
            return null;
        }
        return (BaseAnimInfo)getMessage();
    }

    public void clear() {
        if(queue != null){
            queue.clear();
        }
    }

    public Object getMessage(){
        Object message = null;
        try {
            if(queue.isEmpty()) {
                return message;
            }
            // The isEmpty check and poll are two separate steps; if another thread drains the
            // queue in between, poll returns null instead of throwing.
            message = queue.poll();
        }catch (Exception e){
            e.printStackTrace();
        }
        return message;
    }

    public boolean isEmpty(){
        return queue.isEmpty();
    }

    public int size(){
        return queue.size();
    }

    public ConcurrentLinkedQueue getQueue(){
        return queue;
    }
}
