package com.didi.one.login.card.presenters.ability;

public interface IPresenter {
}
