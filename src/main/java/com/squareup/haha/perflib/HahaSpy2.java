package com.squareup.haha.perflib;

/** Exposes package-private haha lookups to callers outside this package. */
public final class HahaSpy2 {

  private HahaSpy2() {
    // Throwing here also stops reflective construction; the class only carries static helpers.
    throw new AssertionError();
  }

  // Resolves, within the owning snapshot, the thread object that allocated the given instance (or root).
  public static Instance allocatingThread(Instance ref) {
    Snapshot snapshot = ref.mHeap.mSnapshot;
    return snapshot.findInstance(snapshot.getThread((ref instanceof RootObj ? ((RootObj) ref).mThread : ref.mStack.mThreadSerialNumber)).mId);
  }
}
