package com.squareup.haha.perflib;

/** Exposes package-private haha lookups to callers outside this package. */
public final class HahaSpy2 {

  private HahaSpy2() {
    // Throwing here also stops reflective construction; the class only carries static helpers.
    throw new AssertionError();
  }

  // Resolves, within the owning snapshot, the instance that the given instance (or root) points to.
  public static Instance a(Instance ref) {
    Snapshot snapshot = ref.d.j;
    return snapshot.o(snapshot.z((ref instanceof RootObj ? ((RootObj) ref).q : ref.b.b)).a);
  }
}
