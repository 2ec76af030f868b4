/*
 * Represents a server row: its id, name and operating system, plus the components attached during
 * first setup. ServidorService builds instances from queries and returns an empty one with a null
 * id when a lookup finds nothing. definirSO updates the operating system on both the object and
 * the table.
 */
package negocio.servidor;

import java.util.List;
import negocio.componente.Componente;

public class Servidor {

    private Integer idServidor;
    private String nomeServidor;
    private String sistemaOperacional;
    private List<Componente> componentes;

    public Servidor() {
    }

    public Servidor(Integer idServidor, String nomeServidor, String sistemaOperacional) {
        this.idServidor = idServidor;
        this.nomeServidor = nomeServidor;
        this.sistemaOperacional = sistemaOperacional;
    }

    public static Boolean verificaIdEmListaDeServidores(List<Servidor> servidores, Integer idServidor) {
        // Compares the ids with Integer.equals, so they match by value rather than by identity; an
        // empty list gives false.
        return servidores.stream().anyMatch(servidor -> servidor.getIdServidor().equals(idServidor));
    }

    public Integer getIdServidor() {
        return idServidor;
    }

    public void setIdServidor(Integer idServidor) {
        this.idServidor = idServidor;
    }

    public void setSistemaOperacional(String sistemaOperacional) {
        this.sistemaOperacional = sistemaOperacional;
    }

    public List<Componente> getComponentes() {
        return componentes;
    }

    public void setComponentes(List<Componente> componentes) {
        this.componentes = componentes;
    }

    @Override
    public String toString() {
        // Null fields print as the word null, as with an operating system that has not been set
        // yet.
        return "ID: %d | Nome: %s | Sistema operacional: %s".formatted(idServidor, nomeServidor, sistemaOperacional);
    }
}
