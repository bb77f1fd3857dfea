package com.didi.hawiinav.http;

public class lsleskeiskm {
}
