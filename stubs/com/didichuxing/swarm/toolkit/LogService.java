// Stands in for the Swarm toolkit (com.didichuxing.swarm.toolkit): the log service; g/h/j/n/d tell whether warn/debug/info/error/verbose are on, the other letters write at those levels.
package com.didichuxing.swarm.toolkit;

public interface LogService {
    boolean g();

    boolean h();

    boolean j();

    boolean n();

    boolean d();

    void a(String tag, String message);

    void b(String tag, String message);

    void c(String tag, String message, Throwable tr);

    void e(String tag, String message, Throwable tr);

    void f(String tag, String message, Throwable tr);

    void i(String tag, String message);

    void k(String tag, String message);

    void l(String tag, String message, Throwable tr);

    void m(String tag, String message);

    void o(String tag, String message, Throwable tr);
}
