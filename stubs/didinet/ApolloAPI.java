// Stand-in for didinet's ApolloAPI: reads toggles through the Apollo SDK.
package didinet;

import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.apollo.sdk.IToggle;

public class ApolloAPI {
    public IToggle a(String name) {
        return Apollo.getToggle(name);
    }
}
