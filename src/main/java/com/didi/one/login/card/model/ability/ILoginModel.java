package com.didi.one.login.card.model.ability;

public interface ILoginModel {
}
