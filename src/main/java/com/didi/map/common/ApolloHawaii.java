package com.didi.map.common;

public class ApolloHawaii {
}
