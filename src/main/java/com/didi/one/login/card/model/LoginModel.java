package com.didi.one.login.card.model;

import com.didi.one.login.card.model.ability.ILoginModel;

public class LoginModel implements ILoginModel {
}
