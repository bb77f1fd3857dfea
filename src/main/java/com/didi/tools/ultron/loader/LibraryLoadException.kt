package com.didi.tools.ultron.loader

class LibraryLoadException(val libraryName: String, message: String) :
    RuntimeException("Load library '$libraryName' failed: $message")
