package didi_map_config_proto;

public class DidiMapConfigProtoMapConfig {
    public interface MapDataFile {
    }
}
