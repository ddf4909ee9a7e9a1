/*
 * Delegates equals, toString, hashCode, clone and the static main to Clojure functions held in
 * private Vars of the lorleza.core namespace. Each method reads its Var, and only when it is bound
 * to a non-null value casts it to IFn and invokes it, passing this where the method is an instance
 * method; otherwise it falls back to Object's behaviour, except main, which throws.
 */
package lorleza;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

public class core {
  private static final Var mainVar = Var.internPrivate("lorleza.core", "-main");
  private static final Var equalsVar = Var.internPrivate("lorleza.core", "-equals");
  private static final Var toStringVar = Var.internPrivate("lorleza.core", "-toString");
  private static final Var hashCodeVar = Var.internPrivate("lorleza.core", "-hashCode");
  private static final Var cloneVar = Var.internPrivate("lorleza.core", "-clone");

  static {
    try {
      // Loads the lorleza/core namespace when the class initializes, so the Vars above get their
      // function bindings before any method below looks them up.
      Util.loadWithClass("/lorleza/core", core.class);
    } catch (Throwable ex) {
      // A load failure leaves the static initializer, so the class fails to initialize instead of
      // running with unbound Vars.
      rethrow(ex);
    }
  }

  public boolean equals(Object obj) {
    Var f = equalsVar;
    Object target = f.isBound() ? f.get() : null;
    if (target != null) {
      // The function must return a Boolean; null fails on unboxing and another type fails the
      // cast.
      return ((Boolean)((IFn)target).invoke(this, obj)).booleanValue();
    }
    return super.equals(obj);
  }

  public String toString() {
    Var f = toStringVar;
    Object target = f.isBound() ? f.get() : null;
    if (target != null) {
      return (String)((IFn)target).invoke(this);
    }
    return super.toString();
  }

  public int hashCode() {
    Var f = hashCodeVar;
    Object target = f.isBound() ? f.get() : null;
    if (target != null) {
      // Any Number is accepted and truncated by intValue, so a Long 4294967297 yields 1.
      return ((Number)((IFn)target).invoke(this)).intValue();
    }
    return super.hashCode();
  }

  public Object clone() throws CloneNotSupportedException {
    Var f = cloneVar;
    Object target = f.isBound() ? f.get() : null;
    if (target != null) {
      return ((IFn)target).invoke(this);
    }
    // Since core does not implement Cloneable, this fallback throws CloneNotSupportedException.
    return super.clone();
  }

  public static void main(String[] args) {
    Var f = mainVar;
    Object target = f.isBound() ? f.get() : null;
    if (target != null) {
      ((IFn)target).applyTo(RT.seq(args));
      return;
    }
    throw new UnsupportedOperationException("lorleza.core/-main not defined");
  }

  // Rethrows any throwable without the compiler requiring it to be declared.
  private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
    throw (T)ex;
  }
}
