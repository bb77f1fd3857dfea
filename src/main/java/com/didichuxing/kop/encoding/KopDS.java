package com.didichuxing.kop.encoding;

/**
 * The device and security data sent in the kopds header, when there is any (see KOPDSUtil).
 */
public class KopDS {
}
