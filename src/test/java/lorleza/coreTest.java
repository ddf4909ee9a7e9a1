/*
 * Tests that core.main evaluates each argument as a form and prints each value readably on its own
 * line, and that core instances keep Object's identity-based equals, hashCode, toString and clone.
 */
package lorleza;

import static org.junit.Assert.*;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {
  @Test
  public void mainPrintsEachFormsValue() {
    StringWriter out = new StringWriter();
    // Clojure's *out* wraps the System.out it saw when it loaded, so bind it for the call.
    Var.pushThreadBindings(RT.map(RT.OUT, out));
    try {
      core.main(new String[] {"(+ 1 2)", "(str \"a\" \"b\")"});
    } finally {
      // Popping in finally keeps the binding from leaking into later tests on this thread.
      Var.popThreadBindings();
    }
    // %n matches the platform line separator, and strings print with their quotes.
    assertEquals(String.format("3%n\"ab\"%n"), out.toString());
  }

  @Test
  public void unboundOverridesFallBackToObject() {
    core c = new core();
    assertTrue(c.equals(c));
    assertFalse(c.equals(new core()));
    assertEquals(System.identityHashCode(c), c.hashCode());
    assertTrue(c.toString().startsWith("lorleza.core@"));
    assertThrows(CloneNotSupportedException.class, c::clone);
  }
}
