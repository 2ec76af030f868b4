/*
 * Holds one titled description of a component, such as the processor name or a volume's size, and
 * is built either from this machine or from stored descricaoComponente rows.
 */
package negocio.componente.descricaoComponente;

public class DescricaoComponente {

    private String titulo;
    private String descricao;
    private Integer fkComponente;

    public DescricaoComponente(String titulo, String descricao, Integer fkComponente) {
        this.titulo = titulo;
        this.descricao = descricao;
        this.fkComponente = fkComponente;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescricao() {
        return descricao;
    }

    public Integer getFkComponente() {
        return fkComponente;
    }
}
