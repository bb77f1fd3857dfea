/*
 * Keeps one process-wide stack of active routers in static state, shared by every caller. pop
 * destroys the router it removes, and peek and iterator return null instead of failing when the
 * stack is empty.
 */
package com.didi.payment.base.router.impl;

import java.util.Iterator;
import java.util.Stack;

public class RouterContainer {


    /**
     * A plain static Stack, which is a synchronized Vector, so each call is atomic but a peek
     * followed by a pop is not.
     */
    private static Stack<IPayRouter> stack = new Stack<>();

    public static void clear(){
        if (!stack.empty()) {
            stack.clear();
        }
    }

    public static boolean isEmpty(){
        return stack.empty();
    }

    public static Iterator<IPayRouter> iterator(){
        // Callers must handle a null return, which stands for an empty stack, rather than an empty
        // iterator.
        if (!stack.empty()) {
            return stack.iterator();
        }
        return null;
    }

    public static IPayRouter peek(){
        if (!stack.empty()) {
            return stack.peek();
        }
        return null;
    }

    public static void pop(boolean clear){
        if (!stack.empty()) {
            IPayRouter payRouter = stack.pop();
            payRouter.destroy();
        }
    }

    public static void push(IPayRouter router) {
        // The shown routers do not override equals, so this skips only the exact instance already
        // stacked, not another router for the same URL.
        if (!stack.contains(router)) {
            stack.push(router);
        }
    }

    public static int size(){
        return stack.size();
    }



}
